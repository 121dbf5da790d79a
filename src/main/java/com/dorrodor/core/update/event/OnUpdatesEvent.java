/*
 * Event type with no fields, so an instance carries only its type.
 */
package com.dorrodor.core.update.event;

public class OnUpdatesEvent
{
}
