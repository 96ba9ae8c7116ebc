/*
 * Serializable record of one beat sound: its start time as a double and an int sound type, with
 * plain accessors and a readable toString.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;

public class MusicBeatSoundModel implements Serializable {

	/**
	 * 出现时间
	 */
	private double startTime;
	private int soundType;

		public int getSoundType() {
			return soundType;
		}
		
		public double getStartTime() {
			return startTime;
		}
		
		public void setSoundType(int soundType) {
			this.soundType = soundType;
		}
		
		public void setStartTime(double startTime) {
			this.startTime = startTime;
		}
		
		@Override
		public String toString() {
			return "MusicBeatSoundModel{startTime=" + startTime + ", soundType=" + soundType + "}";
		}
	
	

}
