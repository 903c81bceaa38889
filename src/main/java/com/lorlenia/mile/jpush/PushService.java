/*
 * Adds nothing to JCommonService; all of its work comes from the JPush base class.
 */
package com.lorlenia.mile.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
