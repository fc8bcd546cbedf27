// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage (the SDK is not served).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
