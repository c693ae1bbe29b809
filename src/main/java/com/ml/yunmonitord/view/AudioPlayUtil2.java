/*
 * Plays recorded playback audio: PlaybackAudioBean packets are queued through inputPacket into a
 * bounded, lock-guarded queue, and a background thread decodes them as G711 mode 2 into an 8 kHz
 * mono 16-bit PCM AudioTrack. The thread cuts each packet's content into headerless 320-byte
 * chunks and plays them whenever it is not paused and speed is zero. startThread creates the track
 * and then the thread; stopThread ends the loop, waits for its exit flag, then releases the track
 * and resets the flags.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.i8hsdk.I8H.I8HAPI;
import com.ml.yunmonitord.model.PlaybackAudioBean;
import com.p2p.cloudclientsdk.CloudEyeAPI;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayUtil2 {
	private Context              mContext              = null;
	private AudioTrack           mPlayAudioTrack       = null;
	private PlayAudioThread      mPlayAudioThread      = null;
	private boolean              mPause                = false;
	private boolean              mAudioPlay            = false;
	private boolean              mAudioThreadFlag      = false;
	private boolean              mAudioThreadExitFlag  = true;
    /**
     * Packet count is kept in mAudioDataCacheSize so that the limit check and the add are done
     * together under mLock4AudioDataCache.
     */
    private final ConcurrentLinkedQueue<PlaybackAudioBean>   mAudioDataCache = new ConcurrentLinkedQueue<PlaybackAudioBean>();
	private ReentrantLock        mLock4AudioDataCache  = new ReentrantLock(true);
	private int                  mAudioDataCacheSize   = 0;
	/**
	 * Queue limit, set to 50 by the constructor.
	 */
	private int                  mAudioDataCacheMaxNum = 0;
	/**
	 * Nonzero speed makes the thread discard each packet it dequeues.
	 */
	private int                  mSpeed                = 0;
	private int                  mPlayNo               = 0;
	
	public AudioPlayUtil2(Context context){
		mContext = context;
		
		mPlayAudioTrack       = null;
		mPlayAudioThread      = null;
		mPause                = false;
		mAudioPlay            = false;
		mAudioThreadFlag      = false;
		mAudioThreadExitFlag  = true;
		mAudioDataCacheSize   = 0;
		mSpeed                = 0;
		mAudioDataCacheMaxNum = 50;
	}
	
	/**
	 * Creates and starts the track only if none exists, using the minimum buffer for 8000 Hz mono
	 * 16-bit; on failure the track stays null and the thread skips its writes.
	 */
	private void createPlayAudio(){
        try
        {
            if (mPlayAudioTrack == null) {
            	int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            	mPlayAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
            			                             AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            	mPlayAudioTrack.play();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }			
	}
	
	/**
	 * Nulls the track after release so a later startThread can create a new one.
	 */
	private void destroyPlayAudio(){
		if (mPlayAudioTrack != null) {
            try {
            	mPlayAudioTrack.stop();
            	mPlayAudioTrack.release();
            	mPlayAudioTrack = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Queue and counter are reset under one lock so the thread cannot poll between the two steps.
	 */
	public void cleanBuf(){
		mLock4AudioDataCache.lock();
		mAudioDataCache.clear();
		mAudioDataCacheSize = 0;
		mLock4AudioDataCache.unlock();
	}
	
	/**
	 * Returns false without storing the packet once 50 are queued, so the caller learns that the
	 * packet was not taken.
	 */
	public boolean inputPacket(PlaybackAudioBean packet){
		boolean ret = true;
		
		mLock4AudioDataCache.lock();
		if (mAudioDataCacheSize < mAudioDataCacheMaxNum) {
		    mAudioDataCache.add(packet);
		    mAudioDataCacheSize++;
		    ret = true;
		} else {
			ret = false;
		}
		mLock4AudioDataCache.unlock();
		
		return ret;
	}
	
	public void setAudioPlay(boolean audioPlay){
		mAudioPlay = audioPlay;
	}
	
	public void setPause(boolean pause){
		mPause = pause;
	}
	
	public void setPlayNo(int no){
		mPlayNo = no;
	}
	
	public void setSpeed(int speed){
		mSpeed = speed;
	}
	
	/**
	 * Clears old data and flags, creates the track, and starts the thread only when none exists;
	 * the run flag is raised before start() so the loop runs.
	 */
	public void startThread(){
		cleanBuf();
		mPause    = false;
		mSpeed    = 0;
		mAudioPlay = false;
		createPlayAudio();
		if (mPlayAudioThread == null){
			mAudioPlay           = false;
			mAudioThreadFlag     = true;
			mAudioThreadExitFlag = false;
		    mPlayAudioThread     = new PlayAudioThread();
		    mPlayAudioThread.start();
		}
	}
	
	/**
	 * Lowers the run flag and waits in 40 ms steps until the thread reports its exit, so the track
	 * is released only after the last write; then it clears the buffer and resets the flags.
	 */
	public void stopThread()
	{
		mAudioPlay = false;
		
		if (mPlayAudioThread != null) {
			mAudioThreadFlag = false;
			while (mAudioThreadExitFlag == false) {
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			mAudioThreadFlag      = false;
			mAudioThreadExitFlag  = true;
			mPlayAudioThread      = null;
		}
		
		destroyPlayAudio();
		cleanBuf();
		mPause          = false;
		mSpeed          = 0;
		mPlayNo         = 0;
		mAudioPlay      = false;
	}
	
	public class PlayAudioThread extends Thread {
		@Override
		public void run() {
			super.run();
			
			// Only the length of this buffer is used, as the 320-byte chunk size.
			byte[] nowDataBuf  = new byte[320];
			while (mAudioThreadFlag) {
				// While paused nothing is dequeued and the queue can fill up to its limit.
				if (mPause) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					PlaybackAudioBean   packet   = null;
					mLock4AudioDataCache.lock();
					packet = mAudioDataCache.poll();
					// The decrement is clamped at zero in case cleanBuf emptied the counter first.
					if (packet != null) {
						mAudioDataCacheSize--;
						mAudioDataCacheSize = (mAudioDataCacheSize < 0) ? 0 : mAudioDataCacheSize;
					}
					mLock4AudioDataCache.unlock();
					
					// Packets polled while speed is nonzero are dropped rather than put back.
					if ((packet == null) || (mSpeed != 0)) {
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						int    audioSize = packet.getByteSize();
						byte[] bodyData  = packet.getAudioContent();
						packet.getAudioType();
						// Chunks are 320 bytes, so 960 bytes give 3 chunks, and 1000 bytes also
						// give 3 with the last 40 bytes ignored.
						int    count     = audioSize / nowDataBuf.length;
						int    lastData  = 0;
						
						for (int i = 0; i < count; i++) {
							byte[] data      = Arrays.copyOfRange(bodyData, lastData, lastData+nowDataBuf.length);
							lastData        += nowDataBuf.length;
							if (data == null) {
								continue;
							}
							
							// playback audio is always decoded as G711 type 2
							CloudEyeAPI.mG711Model = 2;
							int[]   len     = new int[1];
				            // One decoded 16-bit sample per input byte, so 320 shorts fit a chunk;
				            // len[0] returns how many were produced and bounds the write.
				            short[] outData = new short[data.length];
				            len[0] = 0;
			   	            int ret = I8HAPI.G711Decode(2, data, data.length, outData, len);
			   	            // Only a decoder result of 1 leads to a write, and only while the
			   	            // track exists.
			   	            if (ret == 1) {
			   		            if (mPlayAudioTrack != null) {
			   		            	mPlayAudioTrack.write(outData, 0, len[0]);
			   		            }
			   	            }
						}
					}
				}
			}

	    	// Raised after the loop ends; stopThread waits on this before tearing down the track.
	    	mAudioThreadExitFlag = true;
		}
	}
}
