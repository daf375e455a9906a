// Stand-in for MiPush's MiPushMessage (com.xiaomi.mipush.sdk); never produced, as no push service is here.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
}
