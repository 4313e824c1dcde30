/*
 * Startup hook that SpellingSession.start calls before the rule's onStart; its prepare step has an
 * empty body.
 */
package com.obbedex.spelling.quest;

import com.obbedex.gesture.AbstractBase;

public class SessionStarter extends AbstractBase {

    private void prepare() {
    }

    public void start(SpellingSession session) {
        prepare();
    }
}
