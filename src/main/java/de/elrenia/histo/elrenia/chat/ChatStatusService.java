package de.elrenia.histo.elrenia.chat;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import de.elrenia.histo.elrenia.Application;
import de.elrenia.histo.elrenia.event.chat.ChatStatusChangedEvent;
import de.elrenia.histo.elrenia.event.chat.GetChatStatusEvent;

import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Knows per user whether the chat holds unread messages. Its callers (bus subscribers, Retrofit
 * callbacks, view holders) all run on the main thread, so the bus is posted to directly.
 */
public class ChatStatusService {

    public enum ChatStatus {
        UNREAD_MESSAGES,
        NO_UNREAD_MESSAGES
    }

    private static final String PREF_CHAT_STATUS = "chat_status";

    private static ChatStatusService instance;

    @Inject
    SharedPreferences mPreferences;

    @Inject
    Bus mBus;

    /**
     * Set at login: messages up to this date count as read.
     */
    public Date baseDate;

    /**
     * Newest received message and last reading of the chat, each by user id.
     */
    private HashMap<Long, Date> mReceivedDates = new HashMap<>();
    private HashMap<Long, Date> mReadDates = new HashMap<>();

    public static ChatStatusService getInstance() {
        if (instance == null) {
            instance = new ChatStatusService();
        }
        return instance;
    }

    ChatStatusService() {
        Application.inject(this, Application.getAppContext());
        loadData();
    }

    public void updateFromBackend(Bus bus) {
        bus.post(new GetChatStatusEvent());
    }

    public void setReceivedMessageDate(Date date, long userId) {
        Date received = mReceivedDates.get(userId);
        if (received == null || date.after(received)) {
            mReceivedDates.put(userId, date);
            persistData();
        }
        mBus.post(new ChatStatusChangedEvent(userId));
    }

    /**
     * Marks the chat with this user as read now.
     */
    public void setChatRead(long userId) {
        mReadDates.put(userId, new Date());
        persistData();
        mBus.post(new ChatStatusChangedEvent(userId));
    }

    public ChatStatus getStatus(long userId) {
        Date received = mReceivedDates.get(userId);
        Date read = mReadDates.get(userId);
        if (received != null
                && (baseDate == null || received.after(baseDate))
                && (read == null || received.after(read))) {
            return ChatStatus.UNREAD_MESSAGES;
        }
        return ChatStatus.NO_UNREAD_MESSAGES;
    }

    public void persistData() {
        StoredData data = new StoredData();
        data.baseDate = baseDate == null ? null : baseDate.getTime();
        for (Long userId : mReceivedDates.keySet()) {
            data.received.put(userId, mReceivedDates.get(userId).getTime());
        }
        for (Long userId : mReadDates.keySet()) {
            data.read.put(userId, mReadDates.get(userId).getTime());
        }
        mPreferences.edit().putString(PREF_CHAT_STATUS, new Gson().toJson(data)).apply();
    }

    public void clear() {
        baseDate = null;
        mReceivedDates.clear();
        mReadDates.clear();
        mPreferences.edit().remove(PREF_CHAT_STATUS).apply();
    }

    private void loadData() {
        String json = mPreferences.getString(PREF_CHAT_STATUS, null);
        if (json == null) {
            return;
        }
        StoredData data = new Gson().fromJson(json, StoredData.class);
        baseDate = data.baseDate == null ? null : new Date(data.baseDate);
        for (Long userId : data.received.keySet()) {
            mReceivedDates.put(userId, new Date(data.received.get(userId)));
        }
        for (Long userId : data.read.keySet()) {
            mReadDates.put(userId, new Date(data.read.get(userId)));
        }
    }

    /**
     * The stored form: dates as milliseconds, so they read back exactly.
     */
    static class StoredData {
        Long baseDate;
        HashMap<Long, Long> received = new HashMap<>();
        HashMap<Long, Long> read = new HashMap<>();
    }
}
