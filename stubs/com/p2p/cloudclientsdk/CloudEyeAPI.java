/*
 * Stand-in for the p2p CloudClientSDK's codec settings (closed vendor SDK, not served).
 */
package com.p2p.cloudclientsdk;

public class CloudEyeAPI {

    /** G.711 variant of played-back audio: 1 A-law, 2 mu-law */
    public static int mG711Model;
}
