/*
 * Sets up the spelling game. After the base assets load, loadAssets creates the save data and
 * reads settings into it. The start screen is then built from a level that holds every quest from
 * the numbered JSON files, with scores restored from the save. Settings live in the
 * SpellingSettings made by createRefresher, which both getSettings and getRefresher return.
 * Because saveGame is set only in loadAssets, createLevel, isDesktop and applySaveGame all need
 * loadAssets to have run first.
 */
package com.obbedex.spelling;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.obbedex.spelling.quest.QuestList;
import com.obbedex.spelling.quest.SpellingLevel;
import com.obbedex.ui.AssetCache;
import com.obbedex.ui.BaseGame;
import com.obbedex.ui.Platform;
import com.obbedex.ui.ScreenRefresher;

public class SpellingGame extends BaseGame {
    private SaveGame saveGame;

    public SpellingGame(Platform platform) {
        super(platform);
    }

    private QuestList loadAllQuests() {
        final QuestList questList = new QuestList(0);
        // Tries indices 0 to 19 and skips any file that doesn't exist, so the quest list holds
        // whichever subset is present.
        for (int i=0;i<20;i++) {
            loadQuestFile(questList, i);
        }
        System.out.println("###### "+questList.getSize()+" Items Loaded.");
        return questList;
    }

    private void loadQuestFile(QuestList target, int index) {
        // Pads the index to two digits: index 7 gives stage/quests-07.json and index 12 gives
        // stage/quests-12.json.
        final String fileName = "stage/quests-" + String.format("%02d", index) + ".json";
        final FileHandle file = Gdx.files.internal(fileName);
        if (file.exists()) {
            target.load(new JsonReader().parse(file));
        }
    }

    /**
     * saveGame must already be created by loadAssets before this runs.
     */
    private SpellingLevel createLevel() {
        final SpellingLevel level = new SpellingLevel(loadAllQuests());
        // Restores the saved scores into the new level's score object before the screen uses it.
        saveGame.loadStats(level.getScores());
        return level;
    }

    @Override
    public boolean isDesktop() {
        // Returns the result of loading saved data. It throws if called before loadAssets has
        // created saveGame.
        return saveGame.hasSaveData();
    }

    @Override
    public ScreenRefresher getRefresher() {
        return getSettings();
    }

    @Override
    protected AssetCache createAssets() {
        return createSpellingAssets();
    }

    @Override
    protected Screen createStartScreen() {
        final SpellingLevel level = createLevel();
        return new SpellingGameScreen(this, level);
    }

    @Override
    protected String getFallbackUrl() {
        return "https://play.google.com/store/apps/details?id=com.example.spelling";
    }

    @Override
    protected ScreenRefresher createRefresher() {
        return new SpellingSettings(this);
    }

    @Override
    public void loadAssets() {
        super.loadAssets();
        // The save data is created after super.loadAssets, then reads settings through this game.
        this.saveGame = new SaveGame();
        this.saveGame.loadSettings(this);
    }

    @Override
    protected void disposeAssets() {
        super.disposeAssets();
    }

    @Override
    protected void onRefresh() {

    }

    public SaveGame getSaveGame() {
        return saveGame;
    }

    /**
     * Writes the save data to its file.
     */
    public void applySaveGame() {
        saveGame.apply();
    }

    public SpellingSettings getSettings() {
        // The cast relies on createRefresher returning a SpellingSettings; a subclass that
        // returned anything else would make this throw ClassCastException.
        return (SpellingSettings) super.getRefresher();
    }

    protected SpellingAssets createSpellingAssets() {
        return new SpellingAssets();
    }

}
