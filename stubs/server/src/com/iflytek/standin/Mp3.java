package com.iflytek.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in server (stubs/server): MP3 audio whose length follows a text, made by repeating
 * the frames of media/tone.mp3 (a 440 Hz tone, 16 kHz mono 16 kbit/s, made with sox and lame --nores,
 * so that every frame stands alone).
 */
class Mp3 {
	/** Milliseconds of speech per character, before the speed of the request is applied. */
	static final int MS_PER_CHAR = 220;

	private final List<byte[]> frames = new ArrayList<>();
	private final int frameMs;

	Mp3(File clip) throws IOException {
		byte[] b = Files.readAllBytes(clip.toPath());
		int sampleRate = 0;
		boolean mpeg1 = false;
		for (int i = 0; i + 4 <= b.length; ) {
			if ((b[i] & 0xFF) != 0xFF || (b[i + 1] & 0xE6) != 0xE2) { // sync, layer III
				throw new IOException("not an MPEG layer III frame at " + i);
			}
			mpeg1 = (b[i + 1] & 0x08) != 0;
			int bitrate = (mpeg1 ? MPEG1_KBPS : MPEG2_KBPS)[(b[i + 2] & 0xF0) >> 4] * 1000;
			sampleRate = (mpeg1 ? MPEG1_HZ : MPEG2_HZ)[(b[i + 2] & 0x0C) >> 2];
			int length = (mpeg1 ? 144 : 72) * bitrate / sampleRate + ((b[i + 2] & 0x02) >> 1);
			byte[] frame = new byte[length];
			System.arraycopy(b, i, frame, 0, Math.min(length, b.length - i));
			frames.add(frame);
			i += length;
		}
		frameMs = (mpeg1 ? 1152 : 576) * 1000 / sampleRate;
	}

	private static final int[] MPEG1_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
	private static final int[] MPEG2_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
	private static final int[] MPEG1_HZ = {44100, 48000, 32000, 0};
	private static final int[] MPEG2_HZ = {22050, 24000, 16000, 0};

	/** Audio of about ms milliseconds (at least one frame). */
	byte[] audio(long ms) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		long n = Math.max(1, ms / frameMs);
		for (int i = 0; i < n; i++) {
			byte[] f = frames.get(i % frames.size());
			out.write(f, 0, f.length);
		}
		return out.toByteArray();
	}

	/** How long a text takes to speak: its characters less the pause tags, plus the pauses they ask for. */
	static long speakingMs(String text, int speed) {
		if (text == null) {
			return 0;
		}
		long pauses = 0;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[(?:p|dd)(\\d+)\\]").matcher(text);
		while (m.find()) {
			pauses += Long.parseLong(m.group(1));
		}
		String spoken = text.replaceAll("\\[(?:p|dd)\\d+\\]", "").replaceAll("\\s", "");
		// Speed runs from -500 (slow) to 500 (fast), as in SynthInfo.
		return spoken.length() * (long) (MS_PER_CHAR - Math.max(-500, Math.min(500, speed)) / 5) + pauses;
	}
}
