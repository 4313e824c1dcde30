/*
 * Builds the list of playable QuestItems from a JSON array and gives each one an id counting up
 * from the constructor's nextId. Non-object entries are skipped, entries that throw while parsing
 * are printed and dropped, and items whose longest sentence has more than 80 words are logged and
 * dropped. Ids are used even for dropped items, so gaps can appear. load returns this and appends
 * on repeated calls.
 */
package com.obbedex.spelling.quest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

public class QuestList {
    private static final String TAG = "o";
    private Array<QuestItem> items = new Array<>();
    private int nextId;

    public QuestList(int nextId) {
        this.nextId = nextId;
    }

    public int getSize() {
        return items.size;
    }

    public QuestItem get(int index) {
        return items.get(index);
    }

    public QuestList load(JsonValue source) {
        int n = source.size;
        for (int i = 0; i < n; i++) {
            JsonValue entry = source.get(i);
            if (entry != null && entry.isObject()) {
                try {
                    QuestItem item = new QuestItem(nextId++, entry);
                    // 80 is a limit on word count, taken from maxLength, not on characters.
                    if (item.getMaxLength() <= 80) {
                        items.add(item);
                    } else {
                        Gdx.app.debug(TAG, "Quest source is too long: " + item.getCorrectSentence().getText());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return this;
    }
}
