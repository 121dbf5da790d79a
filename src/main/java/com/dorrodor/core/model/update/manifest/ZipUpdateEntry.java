/*
 * Has no fields; ZipManifest only tests each entry for null.
 */
package com.dorrodor.core.model.update.manifest;

public class ZipUpdateEntry
{
}
