/*
 * Declares the game backend's REST endpoints as a Retrofit interface: accounts and profile,
 * matches and their rounds, categories, chat with public keys, push tokens and highscores.
 * Retrofit builds the implementation. Each method returns a Call, and no request is sent until the
 * caller executes or enqueues it. Paths are relative to the base URL of the Retrofit instance.
 * Methods typed Call<Void> leave any response body unused.
 */
package de.elrenia.histo.elrenia.network;

import de.elrenia.histo.elrenia.model.AnswerList;
import de.elrenia.histo.elrenia.model.AutoCompleteResponse;
import de.elrenia.histo.elrenia.model.CategoryResponse;
import de.elrenia.histo.elrenia.model.ChatStatusResponse;
import de.elrenia.histo.elrenia.model.CreateMatchResponse;
import de.elrenia.histo.elrenia.model.HighscoreResponse;
import de.elrenia.histo.elrenia.model.KeyPairItem;
import de.elrenia.histo.elrenia.model.Match;
import de.elrenia.histo.elrenia.model.MatchesResponse;
import de.elrenia.histo.elrenia.model.Message;
import de.elrenia.histo.elrenia.model.MessagesResponse;
import de.elrenia.histo.elrenia.model.NewMessage;
import de.elrenia.histo.elrenia.model.PublicKeyList;
import de.elrenia.histo.elrenia.model.PushToken;
import de.elrenia.histo.elrenia.model.Round;
import de.elrenia.histo.elrenia.model.SendMessageResponse;
import de.elrenia.histo.elrenia.model.User;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BackendService {

    @POST("register")
    Call<User> createUser(@Body User user);

    @GET("login")
    Call<Void> login();

    /**
     * Retrofit URL-encodes the text into the path segment, so input containing a slash or space
     * still forms a single segment.
     */
    @GET("users/auto_complete/{text}")
    Call<AutoCompleteResponse> autoComplete(@Path("text") String text);

    @GET("me")
    Call<User> getProfile();

    @POST("me/avatar")
    Call<Void> uploadProfileImage(@Body RequestBody image);

    @GET("me/matches")
    Call<MatchesResponse> getMatches();

    @GET("me/matches/{id}")
    Call<Match> getMatch(@Path("id") long id);

    /**
     * Both startMatch overloads post to the same path; this one sends no query, and the next adds
     * opponent_name.
     */
    @POST("me/matches")
    Call<CreateMatchResponse> startMatch();

    @POST("me/matches")
    Call<CreateMatchResponse> startMatch(@Query("opponent_name") String opponentName);

    @PUT("me/matches/{id}/accept")
    Call<Match> acceptMatch(@Path("id") long id);

    @PUT("me/matches/{id}/decline")
    Call<Void> declineMatch(@Path("id") long id);

    @POST("me/matches/{id}/current_round/answer")
    Call<Match> answer(@Path("id") long id, @Body AnswerList answerList);

    @GET("me/matches/{id}/current_round/categories")
    Call<CategoryResponse> getCategories(@Path("id") long id);

    @GET("categories")
    Call<CategoryResponse> getAllCategories();

    /**
     * id1 fills the match segment of the path and id2 the category segment.
     */
    @PUT("me/matches/{id1}/current_round/categories/{id2}/set")
    Call<Round> setCategory(@Path("id1") long id1, @Path("id2") long id2);

    @GET("me/chats")
    Call<ChatStatusResponse> loadChatStatus();

    @GET("me/public_keys")
    Call<PublicKeyList> loadPublicKeys();

    /**
     * Same path shape as the parameterless overload above, but for the given user instead of the
     * caller.
     */
    @GET("users/{user_id}/public_keys")
    Call<PublicKeyList> loadPublicKeys(@Path("user_id") long user_id);

    @POST("me/public_keys")
    Call<Void> transmitPublicKey(@Body KeyPairItem keyPairItem);

    /**
     * If key_id is null, Retrofit leaves the query parameter out of the URL.
     */
    @GET("me/chats/{user_id}/messages")
    Call<MessagesResponse> getMessages(@Path("user_id") long user_id, @Query("key_id") String key_id);

    @POST("me/chats/{user_id}/messages")
    Call<SendMessageResponse> sendMessage(@Path("user_id") long user_id, @Body NewMessage newMessage);

    @GET("me/chats/{user_id}/messages/{message_id}")
    Call<Message> getMessage(@Path("user_id") long user_id,@Path("message_id") long message_id  );

    @POST("me/push_tokens")
    Call<Void> sendPushToken(@Body PushToken pushToken);

    /**
     * The token string becomes a path segment and is URL-encoded by Retrofit.
     */
    @DELETE("me/push_tokens/{push_token}")
    Call<Void> deletePushToken(@Path("push_token") String push_token);

    @GET("highscores")
    Call<HighscoreResponse> getHighscore();
}
