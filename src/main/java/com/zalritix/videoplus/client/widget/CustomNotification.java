/*
 * Builds a system Notification from a title, a text and a tap intent. create() returns a plain
 * Notification from the platform builder, not a CustomNotification.
 */
package com.zalritix.videoplus.client.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.zalritix.videoplus.client.R;

public class CustomNotification extends Notification {

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private PendingIntent pendingIntent;


        public Builder(Context context) {
            this.context = context;
        }

        public CustomNotification.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string resource at once with the builder's context.
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContent(int content) {
            this.content = context.getString(content);
            return this;
        }

        public Builder setPendingIntent(PendingIntent pendingIntent) {
            this.pendingIntent = pendingIntent;
            return this;
        }

        /**
         * The title is used for both the ticker and the content title. The notification is stamped
         * with the current time, and it plays the default sound, vibration and lights. Auto-cancel
         * removes it when tapped.
         */
        public Notification create() {
            Notification notification;
            Notification.Builder builder = new Notification.Builder(context);
            builder.setTicker(title)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            // On API levels 11 to 15 the notification comes from getNotification(); all other
            // levels use build(), which the platform provides from API 16.
            if (Build.VERSION.SDK_INT < 16 && Build.VERSION.SDK_INT > 10) {
                notification = builder.getNotification();
            } else {
                notification = builder.build();
            }

            return notification;
        }
    }
    
}
