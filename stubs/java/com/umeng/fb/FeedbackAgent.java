// Stand-in for Umeng feedback's FeedbackAgent (service not rebuilt here): does nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
