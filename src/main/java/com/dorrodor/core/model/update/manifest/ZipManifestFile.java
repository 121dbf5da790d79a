/*
 * Wraps the manifest under the JSON key "manifest", the outer object around ZipManifest.
 */
package com.dorrodor.core.model.update.manifest;

import com.google.gson.annotations.SerializedName;

public class ZipManifestFile
{
	@SerializedName ( "manifest" )
	private ZipManifest mZipManifest;

	public ZipManifestFile( ZipManifest zipManifest )
	{
		mZipManifest = zipManifest;
	}

	public ZipManifest getZipManifest()
	{
		return mZipManifest;
	}

}
