package de.elrenia.histo.elrenia.event.highscore;

/**
 * Triggers an update of the highscores
 */
public class GetHightscoreEvent {
}
