// Stand-in for HMS Core's call status (Status), the type of AbstractMessageEntity's common status.
package com.huawei.hms.support.api.client;

public class Status {
}
