/*
 * Supplies the mug connection service and reports or controls connection and reconnection.
 */
package com.dorrodor.core.mug;

public interface MugConnectionServiceProvider
{
	MugConnectionService provide();

	boolean isConnected();

	void abortReconnection();

	boolean isReconnecting();

	boolean requiresManualReconnection();

	void reconnect( boolean manual );
}
