/*
 * Stand-in for the Segmentify SDK (com.segmentify.segmentifyandroidsdk.model.NotificationModel), which no
 * registry here serves: an interaction with a push notification.
 */
package com.segmentify.segmentifyandroidsdk.model;

public class NotificationModel {

    private String deviceToken;
    private String instanceId;
    private String productId;
    private NotificationType type;

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }
}
