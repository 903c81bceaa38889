// Stand-in for the Mintegral SDK's frame of campaigns (never loaded here).
package com.mintegral.msdk.out;

public class Frame {
}
