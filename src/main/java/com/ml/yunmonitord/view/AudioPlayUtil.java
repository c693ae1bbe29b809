/*
 * Buffers incoming live audio packets and plays them on a background thread through an 8 kHz mono
 * 16-bit PCM AudioTrack after G711 decoding. A producer pushes packets with inputPacket into a
 * bounded queue whose count is kept under a fair lock, and PlayAudioThread polls that queue,
 * splits each body into fixed-size frames and writes the decoded samples to the track. startThread
 * must run before anything is played, and setAudioPlay(true) must come after it, because
 * startThread resets that flag. stopThread tells the loop to end, waits for its exit flag, then
 * releases the track and resets the playback flags.
 */
package com.ml.yunmonitord.view;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.i8hsdk.I8H.I8HAPI;
import com.i8hsdk.I8H.RealPlayPacket;
import com.ml.yunmonitord.util.DataConvertUtil;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayUtil {
	private Context              mContext              = null;
	private AudioTrack           mPlayAudioTrack       = null;
	private PlayAudioThread      mPlayAudioThread      = null;
	private boolean              mPause                = false;
	private boolean              mAudioPlay            = false;
	private boolean              mAudioThreadFlag      = false;
	private boolean              mAudioThreadExitFlag  = true;
    /**
     * The queue size is tracked separately in mAudioDataCacheSize so that the capacity check and
     * the add happen together under mLock4AudioDataCache.
     */
    private final ConcurrentLinkedQueue<RealPlayPacket>   mAudioDataCache = new ConcurrentLinkedQueue<RealPlayPacket>();
	private ReentrantLock        mLock4AudioDataCache  = new ReentrantLock(true);
	private int                  mAudioDataCacheSize   = 0;
	/**
	 * Capacity limit checked by inputPacket; the constructor sets it to 50.
	 */
	private int                  mAudioDataCacheMaxNum = 0;
	/**
	 * Any nonzero value makes the play thread drop each packet it dequeues instead of playing it.
	 */
	private int                  mSpeed                = 0;
	private int                  mPlayNo               = 0;
	
	public AudioPlayUtil(Context context){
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
	 * Builds and starts the track only when none exists, so a repeated startThread reuses it. The
	 * buffer is the platform minimum for 8000 Hz mono 16-bit, and play() is called at once so each
	 * streamed write is heard right away. A failure is only printed and leaves the track null, and
	 * the thread then skips its writes.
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
	 * Stops and releases the track, then nulls it so createPlayAudio can build a fresh one; if
	 * stop or release throws, the old reference is kept.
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
	 * Clears the queue and zeroes the counter under the lock the thread polls with, so no poll can
	 * fall between the two steps.
	 */
	public void cleanBuf(){
		mLock4AudioDataCache.lock();
		mAudioDataCache.clear();
		mAudioDataCacheSize = 0;
		mLock4AudioDataCache.unlock();
	}
	
	/**
	 * When the queue already holds mAudioDataCacheMaxNum packets, returns false and does not store
	 * the packet; with 50 queued, the 51st call returns false.
	 */
	public boolean inputPacket(RealPlayPacket packet){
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
	 * Empties the queue, resets the pause, speed and play flags, then creates the track. A thread
	 * is started only if none exists, and the run flag is set before start() so the loop does not
	 * end on its first check.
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
		    Log.e("wy", "==mPlayAudioThread=====");
		}
	}
	
	/**
	 * Clears the run flag, then checks the exit flag every 40 ms until the loop has ended, so the
	 * track is not released while the thread may still write to it; the caller blocks for that
	 * time. With no thread it goes straight to teardown.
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
			while (mAudioThreadFlag) {
				// While paused nothing is dequeued, so packets wait and inputPacket starts
				// refusing once 50 have built up.
				if (mPause) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					RealPlayPacket   packet   = null;
					mLock4AudioDataCache.lock();
					packet = mAudioDataCache.poll();
					// The counter drops only for a real packet and is clamped at zero, so a
					// cleanBuf that runs just before this poll cannot push it negative.
					if (packet != null) {
						mAudioDataCacheSize--;
						mAudioDataCacheSize = (mAudioDataCacheSize < 0) ? 0 : mAudioDataCacheSize;
					}
					mLock4AudioDataCache.unlock();
					
					// A packet taken while speed is nonzero or playback is off is dropped, not
					// requeued.
					if ((packet == null) || (mSpeed != 0) || (mAudioPlay == false)) {
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						int    audioSize = packet.getBodySize();
						byte[] bodyData  = packet.getBody();
						// The value read at body offset 24 picks decoder mode 1 or 2; with any
						// other value none of the packet's frames are played.
						short  codeType  = DataConvertUtil.byteArray2Byte(bodyData, 24);
						// Frames are 356 bytes (36 + 320), so a 712-byte body gives 2 frames, and
						// a 700-byte body gives 1 with its last 344 bytes ignored.
						int    count     = audioSize / 356;
						int    lastData  = 0;
						
						// each frame is a 36-byte header followed by 320 bytes of G711 data
						for (int i = 0; i < count; i++) {
							byte[] head    = Arrays.copyOfRange(bodyData, lastData, lastData+36);
							lastData      += 36;
							byte[] data    = Arrays.copyOfRange(bodyData, lastData, lastData+320);
							lastData      += 320;
							if (data == null) {
								continue;
							}
							
							if (codeType == 1) {
								int[]   len     = new int[1];
					            // G711 gives one 16-bit sample per input byte, so 320 shorts hold
					            // a frame; the decoder reports the sample count in len[0], which
					            // bounds the write.
					            short[] outData = new short[data.length];
					            len[0] = 0;
				   	            int ret = I8HAPI.G711Decode(1, data, data.length, outData, len);
				   	            // Samples are written only when the decoder returns 1 and a track
				   	            // exists.
				   	            if (ret == 1) {
				   		            if (mPlayAudioTrack != null) {
				   		            	mPlayAudioTrack.write(outData, 0, len[0]);
				   		            }
				   	            }
							} else if (codeType == 2) {
								int[]   len     = new int[1];
					            short[] outData = new short[data.length];
					            len[0] = 0;
				   	            int ret = I8HAPI.G711Decode(2, data, data.length, outData, len);
				   	            if (ret == 1) {
				   		            if (mPlayAudioTrack != null) {
				   		            	mPlayAudioTrack.write(outData, 0, len[0]);
				   		            }
				   	            }
							}
						}
					}
				}
			}

	    	// Set only after the loop exits; stopThread waits on this flag before it releases the
	    	// track.
	    	mAudioThreadExitFlag = true;
		}
	}
}
