// Stand-in for an ad SDK's string decoder. The strings that the app hides are encoded with the
// SDK's own key, which is not here, so this decodes none of them: decode answers null, except for
// an encoded string whose meaning a test's own call to give has set.
package com.b.a;

import java.util.HashMap;
import java.util.Map;

public final class StringDecoder {
	private static final Map<String, String> given = new HashMap<String, String>();

	public static String decode(final String encoded) {
		return given.get(encoded);
	}

	/** For tests only: says what one encoded string stands for. */
	public static void give(final String encoded, final String meaning) {
		given.put(encoded, meaning);
	}

	/** For tests only: forgets all that give has said. */
	public static void forgetAll() {
		given.clear();
	}
}
