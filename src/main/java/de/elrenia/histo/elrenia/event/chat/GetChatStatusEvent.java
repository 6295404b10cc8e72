/*
 * Field-less marker event posted to request chat statuses.
 */
package de.elrenia.histo.elrenia.event.chat;

public class GetChatStatusEvent {
}
