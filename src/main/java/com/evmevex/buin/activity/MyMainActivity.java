/*
 * Game activity adding nothing to the Unity player activity it extends.
 */
package com.evmevex.buin.activity;

import com.unity3d.player.UnityPlayerActivity;

public class MyMainActivity extends UnityPlayerActivity {
}
