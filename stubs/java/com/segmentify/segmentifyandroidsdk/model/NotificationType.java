/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.NotificationType),
 * which no registry here serves: the kind of push notification interaction.
 */
package com.segmentify.segmentifyandroidsdk.model;

public enum NotificationType {
    VIEW
}
