/*
 * Checks the rules Match applies as seen by user 1, with no network or database: the category a
 * match lands in, its relative status number, its status text and its score line. match builds a
 * bare Match of alice against carol, or of bob against alice. playing adds two rounds, with the
 * second answered as often as asked. seen joins category, status number and text into one string
 * for comparison.
 */
package de.elrenia.histo.elrenia;

import static org.junit.Assert.assertEquals;

import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.model.Question;
import de.elrenia.histo.elrenia.model.Round;

import java.util.ArrayList;

import org.junit.Test;

/** Category, relative status, status text and points of a match, seen by user 1 (alice). */
public class MatchRulesTest extends HostTestCase {

    /** A match of creator 1 (alice) against carol, or of creator 2 (bob) against alice. */
    private static Match match(int state, long creator) {
        Match match = new Match();
        match.state = state;
        match.my_user_id = 1;
        match.creator_user_id = creator;
        match.opponent_user_id = creator == 1 ? 3 : 1;
        match.creator_user = creator == 1 ? "alice" : "bob";
        match.opponent_user = creator == 1 ? "carol" : "alice";
        return match;
    }

    /** Playing in round 2; round 1 is fully answered, round 2 as many times as given per side. */
    private static Match playing(long creator, int creatorAnswers, int opponentAnswers) {
        Match match = match(Match.State.PLAYING, creator);
        match.current_round = 2;
        match.rounds = new ArrayList<>();
        match.rounds.add(round(3, 3));
        match.rounds.add(round(creatorAnswers, opponentAnswers));
        return match;
    }

    private static Round round(int creatorAnswers, int opponentAnswers) {
        Round round = new Round();
        round.questions = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Question question = new Question();
            // The first creatorAnswers questions get an answer id and the rest get 0, which the
            // tests treat as unanswered; round(2, 0) answers questions 1 and 2 for the creator
            // only.
            question.creator_answer_id = i < creatorAnswers ? 100 + i : 0;
            question.opponent_answer_id = i < opponentAnswers ? 200 + i : 0;
            round.questions.add(question);
        }
        return round;
    }

    private String seen(Match match) {
        return match.category(app) + " " + match.statusRelative() + " " + match.statusString(app);
    }

    @Test
    public void waitingAndChoosingDependOnTheSide() {
        // The side a state belongs to depends on the creator. OPPONENT_CATEGORY_SELECTION is
        // alice's choice (102, category 0) when bob created the match, and carol's (103, category
        // 1) when alice did. Only the accept request from the other side is category 0 among the
        // waiting states.
        assertEquals("1 0 Warte auf einen Gegner", seen(match(Match.State.WAITING_FOR_OPPONENT, 1)));
        assertEquals("1 101 Warte auf die Zusage des Gegners", seen(match(Match.State.WAITING_FOR_OPPONENT_ACCEPT, 1)));
        assertEquals("0 100 bob hat dich herausgefordert", seen(match(Match.State.WAITING_FOR_OPPONENT_ACCEPT, 2)));
        assertEquals("1 103 carol wählt die Kategorie", seen(match(Match.State.OPPONENT_CATEGORY_SELECTION, 1)));
        assertEquals("0 102 Du wählst die Kategorie", seen(match(Match.State.OPPONENT_CATEGORY_SELECTION, 2)));
        assertEquals("0 102 Du wählst die Kategorie", seen(match(Match.State.CREATOR_CATEGORY_SELECTION, 1)));
        assertEquals("1 103 bob wählt die Kategorie", seen(match(Match.State.CREATOR_CATEGORY_SELECTION, 2)));
    }

    @Test
    public void playingTurnsOnTheOwnAnswersOfTheCurrentRound() {
        // Alice created the match and answered 2 of 3 questions in round 2, so it is her turn
        // (category 0). With all 3 answered it is carol's turn (category 1). The creator-2 lines
        // show the same from the opponent side, counting alice's opponent answers.
        assertEquals("0 3 Du bist dran", seen(playing(1, 2, 3)));
        assertEquals("1 3 carol ist dran", seen(playing(1, 3, 0)));
        assertEquals("0 3 Du bist dran", seen(playing(2, 3, 2)));
        assertEquals("1 3 bob ist dran", seen(playing(2, 0, 3)));
    }

    @Test
    public void overIsJudgedAndCountedFromTheOwnSide() {
        // The same 3 to 5 score is a win when alice is the opponent and a loss when she is the
        // creator. getPoints puts her own score first.
        Match won = match(Match.State.OVER, 2);
        won.creator_score = 3;
        won.opponent_score = 5;
        Match lost = match(Match.State.OVER, 1);
        lost.creator_score = 3;
        lost.opponent_score = 5;
        Match equal = match(Match.State.OVER, 1);
        equal.creator_score = 4;
        equal.opponent_score = 4;

        assertEquals("2 5 Gewonnen 5 - 3", seen(won) + " " + won.getPoints());
        assertEquals("2 5 Verloren 3 - 5", seen(lost) + " " + lost.getPoints());
        assertEquals("2 5 Unentschieden 4 - 4", seen(equal) + " " + equal.getPoints());
    }

    @Test
    public void outOfSyncAndAStoredCategoryComeBeforeTheState() {
        // out_of_sync overrides even a set category and gives status 104. A set category other
        // than that is returned in place of the state's own: bob's challenge would otherwise be
        // category 0.
        Match outOfSync = match(Match.State.OVER, 1);
        outOfSync.out_of_sync = true;
        outOfSync.category = Match.Category.HISTORY;
        Match stored = match(Match.State.WAITING_FOR_OPPONENT_ACCEPT, 2);
        stored.category = Match.Category.INACTIVE;

        assertEquals("0 104 Nicht synchronisiert", seen(outOfSync));
        assertEquals("1 100 bob hat dich herausgefordert", seen(stored));
    }
}
