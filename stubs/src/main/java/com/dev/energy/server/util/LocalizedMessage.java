/*
 * Stand-in for the energy framework's localized messages (com.dev.energy, not available here):
 * the messages that a call leaves for the user, and the page texts loaded from the .properties
 * beside the configured pages, by reference model and language.
 */
package com.dev.energy.server.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class LocalizedMessage {

	private static final ThreadLocal<List<String>> MESSAGES = new ThreadLocal<List<String>>() {
		@Override
		protected List<String> initialValue() {
			return new ArrayList<String>();
		}
	};

	private static final Map<String, Properties> TEXTS = new HashMap<String, Properties>();

	public static void addLocalizedMessage(String message) {
		MESSAGES.get().add(message);
	}

	public static List<String> takeMessages() {
		List<String> messages = MESSAGES.get();
		MESSAGES.remove();
		return messages;
	}

	public static synchronized void addMessages(Properties texts, String referenceModel, String language) {
		texts(referenceModel, language).putAll(texts);
	}

	public static synchronized String getMessage(String key, String referenceModel, String language) {
		return texts(referenceModel, language).getProperty(key, key);
	}

	/** the text keyed prefix and those keyed prefix.xxx */
	public static synchronized void removeMessageByPrefix(String prefix, String referenceModel, String language) {
		for (Iterator<Object> it = texts(referenceModel, language).keySet().iterator(); it.hasNext();) {
			String key = it.next().toString();
			if (key.equals(prefix) || key.startsWith(prefix + ".")) {
				it.remove();
			}
		}
	}

	private static Properties texts(String referenceModel, String language) {
		Properties texts = TEXTS.get(referenceModel + "_" + language);
		if (texts == null) {
			texts = new Properties();
			TEXTS.put(referenceModel + "_" + language, texts);
		}
		return texts;
	}
}
