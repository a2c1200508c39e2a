package org.cocos2dx.ttdfj;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The start activity. The native game library is not here, so it loads none.
 */
public class Ttdfj extends Cocos2dxActivity {
}
