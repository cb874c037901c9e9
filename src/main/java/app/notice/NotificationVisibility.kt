/*
 * Immutable holder for one flag marking a notification as public.
 */
package app.notice

class NotificationVisibility(val isPublicNotification: Boolean)
