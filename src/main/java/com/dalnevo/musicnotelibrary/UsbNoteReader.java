/*
 * Connects to an attached USB device and turns its bulk-IN data into drum-hit events for an
 * OperationCallback listener. scanDevices fetches the UsbManager and lists devices. setDevice then
 * runs findInterface, findEndpoints, the permission check and openDevice in a chain, which depends
 * on both the manager and the permission intent from registerPermissionReceiver. Once the
 * interface is claimed, status becomes 0 and a monitor thread polls every second for the device's
 * vendor id. startListening then runs ReceiveThread, which splits the incoming bytes into 4-byte
 * packs, filters them and reports hits. The volatile paused, stopRequested and closing flags let
 * the stop and reset methods and closeConnection halt that thread.
 */
package com.dalnevo.musicnotelibrary;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsbNoteReader {
	private final String tag = "BazzBlueManager";
	/**
	 * This is set true before a deliberate stop, so an exception raised in the receive thread by
	 * the interrupt is not reported to the listener as a disconnect.
	 */
	private volatile boolean closing = false;
	private Context context;
	UsbDeviceConnection connection;


	private PendingIntent permissionIntent;

	UsbManager usbManager;
	UsbDevice device;
	UsbEndpoint inEndpoint;
	UsbEndpoint outEndpoint;
	UsbInterface usbInterface;

	int inPacketSize; // 接收数据最大包大小
	int outPacketSize; // 发送数据最大包大小
	/**
	 * The values set here are -1 (not open or stopped), 0 (opened and claimed, which
	 * startListening requires), 10001 (granted), 10002 (denied) and 10006 (claim failed).
	 */
	int status = -1;

	/**
	 * Holds the time of the previous reported hit, used to compute the gap between hits. A value
	 * of 0 means no hit has been seen yet.
	 */
	private long lastSoundTime = 0;

	private boolean ready = true;
	private volatile boolean paused;
	private volatile boolean stopRequested;
	private volatile boolean checkingConnection;
	private Thread connectionCheckThread;
	private final int knownVendorId1 = 1155;
	private final int knownProductId1 = 22304;
	private final int knownVendorId2 = 1177;
	private final int knownProductId2 = 5642;
	OperationCallback listener;
	/**
	 * 连上的设备
	 */
	private List<UsbInfoModel> devices = new ArrayList<>();

	public UsbNoteReader(Context context) {
		this.context = context;
	}

	/**
	 * 更新状态
	 *
	 * @param info
	 */
	private void notifyStatus(String info) {
		logAndNotify(info);
	}


	/**
	 * UsbManager 负责与USB外设交互的类 有三种情况 1 权限已同意  2 第一次连接,需要请求权限 3 已经连接 但权限被拒绝
	 */
	private void ensurePermissionAndOpen() {
		if (usbManager.hasPermission(device)) { // 已经有权限了,
			openDevice();
		} else {// 没有权限,那就需要用户权限同意
			if (listener != null) {
				listener.handleCommand(205, "准备请求权限", "");
			}
			// requestPermission shows the system dialog and returns before the user answers, so on
			// a first request the check below is normally still false. The later grant only
			// reaches permissionReceiver, which reports 204 and does not open the device.
			usbManager.requestPermission(device, permissionIntent);// 授权的设备,
			//会弹窗询问是否授权,如果拒绝了,就没法连接外设了,在系统设置里修改
			if (usbManager.hasPermission(device)) {
				openDevice();
			} else {
				Log.e("BazzBlueManager", "没有权限");
				status = 10002;
			}
		}
	}

	/**
	 * 结束数据接收
	 */
	private void stopReceiveThread() {
		try {
			closing = true;
			Log.e("TAG", "连接已断开12" + (receiveThread == null ? "空线程" : receiveThread.getState()));
			// Flags and interrupt go to any existing receive thread, sleeping or not. The
			// reference is cleared in finally either way.
			if (null != receiveThread) {// 线程存在
				// Setting both flags ends the read loop at its next check. The interrupt wakes the
				// 10 ms sleep, which throws into run's catch, and closing (set above) keeps that
				// from being reported as an error.
				paused = true;
				stopRequested = true;
				try {
					//提醒线程
					receiveThread.interrupt();
				} catch (Exception e) {
					receiveThread = null;
				}
			}
			Log.e("TAG", "连接已断开2");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			receiveThread = null;
			status = -1;
		}
	}

	/**
	 * 获得endpoints和endpoint
	 */
	private void findEndpoints() {
		if (usbInterface != null) {
			final int endCount = usbInterface.getEndpointCount();
			inEndpoint = null;
			outEndpoint = null;
			// If several endpoints share a direction, the last one found wins. Only an IN endpoint
			// is needed to continue to the permission step.
			for (int i = 0; i < endCount; i++) { // 列出所有的EndPoint设备
				if (UsbConstants.USB_DIR_IN == usbInterface.getEndpoint(i).getDirection()) {
					//输入
					//判断输入输出
					inEndpoint = usbInterface.getEndpoint(i);
					inPacketSize = inEndpoint.getMaxPacketSize();
					logAndNotify("获得进入端口 接收能力为" + inPacketSize);
				}
				if (usbInterface.getEndpoint(i).getDirection()==UsbConstants.USB_DIR_OUT) {
					outEndpoint = usbInterface.getEndpoint(i);
					outPacketSize = outEndpoint.getMaxPacketSize();
					logAndNotify("获得输出端口 输出能力为" + outPacketSize);
				}
			}
			if (inEndpoint != null) {
				ensurePermissionAndOpen();
			}
		} else {
			if (listener != null) {
				listener.handleCommand(-100, "接口不存在", null);
			}
		}
	}

	/**
	 * 重新开始数据接收
	 */
	private void resetReceiveThread() {
		// Called by startListening before a new thread is created, so at most one thread started
		// here is referenced at a time. The old thread is not joined and ends on its own.
		try {
			closing = true;
			Log.e("TAG", "连接已断开11" + (receiveThread == null ? "空线程" : receiveThread.getState()));
			if (null != receiveThread) {
				paused = true;
				stopRequested = true;
				try {
					receiveThread.interrupt();
				} catch (Exception e) {
					receiveThread = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			receiveThread = null;
			status = -1;
			Log.e("TAG", "连接已断开0");
		}
	}

	/**
	 * 更新状态
	 *
	 * @param info
	 */
	private void logAndNotify(String info) {
		Log.i(tag, info);
		if (listener != null) {
			// Listener code 202 carries plain progress text.
			listener.handleCommand(202, info, null);
		}
	}

	/**
	 * 打开连接
	 */
	private void openDevice() {
		connection = usbManager.openDevice(device);
		if (null != connection) {
			logAndNotify("开始准备连接");
			// With force set to true, the system detaches any kernel driver holding the interface
			// before this app claims it.
			boolean isClaim = connection.claimInterface(usbInterface, true);//连接和传输数据
			if (isClaim) {
				if (null != connection) {
					logAndNotify("open设备成功！");
				}
				final String mySerial = connection.getSerial();// 获得设备Serial number
				logAndNotify("设备serial number：" + mySerial);
				// Status 0 is what startListening checks. Code 200 tells the listener the device
				// is open, and the monitor starts only after a successful claim.
				status = 0;
				logAndNotify("通用串口已连接，开始你的命令吧！");
				notifyListener(200,"",null);
				startConnectionMonitor();
			} else {
				logAndNotify("无法打开连接通道。");
				status = 10006;
				connection.close();
			}
		} else {
			logAndNotify("无法连接");
		}
	}

	private void notifyListener(int status,String content,Object o){
		if (listener!=null){
			listener.handleCommand(status,content,o);
		}
	}


	public void startConnectionMonitor() {
		// A new monitor is started only if none exists or the previous one has ended, so repeated
		// opens do not stack polling threads.
		if (connectionCheckThread == null || (connectionCheckThread != null && !connectionCheckThread.isAlive())) {
			checkingConnection = true;
			connectionCheckThread = new ConnectionCheckThread();
			connectionCheckThread.start();
			Log.e("TAG", "USB检查连接开始 00");
		}
		if (connectionCheckThread != null) {
			Log.e("TAG", "USB检查连接已开始 01" + connectionCheckThread.isAlive());
		}
	}

	public void startListening() {
		// check device connection
		if ((null != device) && status == 0) {
			notifyStatus("准备监听");
			// stop last thread first
			resetReceiveThread();
			receiveThread = new ReceiveThread();
			receiveThread.start();
		} else {
			notifyStatus("无法监听");
		}
	}

	public void setDevice(UsbDevice usbDevice) {
		this.device = usbDevice;
		if (device != null) {
			findInterface();
		}
	}

	public void unregisterPermissionReceiver() {
		// permissionIntent is non-null only after registerPermissionReceiver has run, so it marks
		// whether the receiver was registered.
		if (permissionIntent != null) {
			context.unregisterReceiver(permissionReceiver);
		}
	}

	/**
	 * 当接收到数据包时进行转化
	 *
	 * @param bArray 数据包
	 * @return 数据包的十六进制字符串
	 */
	public String bytesToHex(byte[] bArray) {
		// Signum 1 reads the bytes as an unsigned number, and leading zero digits are dropped. For
		// example, {0x00, 0x1f} gives "1f", so the string is shorter than two characters per byte
		// whenever the first byte is below 0x10.
		BigInteger bigInteger = new BigInteger(1, bArray);
		return bigInteger.toString(16);
	}


	/**
	 * 连接断开时
	 */
	public void closeConnection() {
		try {
			// The receive thread is stopped before the interface is released, so its reads do not
			// run against a released connection. Clearing usbInterface means setDevice must run
			// again before reopening.
			stopReceiveThread();
			checkingConnection = false;
			if (null != connectionCheckThread) {
				connectionCheckThread.interrupt();
				connectionCheckThread = null;
			}
			if (null != connection) {
				// release the claimed interface and close the connection
				try {
					if (null != usbInterface) {
						connection.releaseInterface(usbInterface);
					}
				} catch (Exception e) {
				}
				usbInterface = null;
				connection.close();
				connection = null;
				Log.e("TAG", "连接已断开5");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建广播接收者
	 * 监听物体的广播回调
	 */
	private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			// Only a broadcast with this action and the granted extra set to true counts as a
			// grant. Any other broadcast reaching this receiver is recorded as a denial.
			if ("com.android.example.USB_PERMISSION".equals(action)
					&& intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
				status = 10001;
				logAndNotify("权限已同意");
				if (listener != null) {
					listener.handleCommand(204, "", null);
				}
			} else {
				status = 10002;
				logAndNotify("权限被拒绝");
			}

		}
	};

	public void scanDevices() {
		// This is the only place usbManager is assigned, so scanDevices must run before setDevice
		// or the monitor thread.
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		devices.clear();
		if (deviceList != null && deviceList.size() > 0) {
			// 已连接的设备
			for (Map.Entry<String, UsbDevice> entry : deviceList.entrySet()) {
				String deviceName = entry.getKey();

				UsbDevice device = entry.getValue();
				logAndNotify("已连接设备 ID=" + deviceName + " 设备名称" + device.getDeviceName() + "设备ID" + device.getDeviceId() + "产品名称产品ID" + device.getProductId() + "公司ID" + device.getVendorId());
				UsbInfoModel model = new UsbInfoModel();
				// Devices with vendor id 8457 are left out. Each model stores the product id as
				// its id and the vendor id as its name. Code 201 is sent even if every device was
				// left out, while -102 means nothing was attached.
				if (device.getVendorId() != 8457) {
					model.setId(device.getProductId() + "");
					model.setName(device.getVendorId() + "");
					model.setDev(device);
					devices.add(model);
				}
			}
			notifyListener(201,"",null);
		} else {
			logAndNotify("未连接到任何设备");
			notifyListener(-102,"",null);
		}
	}

	/**
	 * 获得接口
	 */
	public void findInterface() {
		if (null != device) {
			final int intCount = device.getInterfaceCount();
			logAndNotify("当前设备有" + intCount + "个接口");

			// 取第一个包含端点的接口
			usbInterface = null;
			// Takes the first interface that has at least one endpoint. If none qualifies,
			// usbInterface stays null, and findEndpoints reports -100.
			for (int i = 0; i < intCount; i++) { // 遍历UsbInterface下的所有Interface
				UsbInterface end = device.getInterface(i);
				if (null != end) {
					logAndNotify("当前设备的第" + i + "个接口" + end.describeContents() + "ID=" + end.getId() + "包含端点" + end.getEndpointCount());
					if (end.getEndpointCount() > 0) {
						usbInterface = end;
						break;
					}
				}
			}

			findEndpoints();
		}
	}

	public List<UsbInfoModel> getDevices() {
		return devices;
	}

	/**
	 * 数据接收线程
	 */
	ReceiveThread receiveThread;

	public void registerPermissionReceiver() {
		// The intent targets this app's own package, and the receiver is registered as not
		// exported. FLAG_MUTABLE lets the system fill in EXTRA_PERMISSION_GRANTED on the returned
		// broadcast.
		permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
				"com.android.example.USB_PERMISSION").setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
		IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
		ContextCompat.registerReceiver(context, permissionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	public void setListener(OperationCallback listener) {
		this.listener = listener;
	}

	/**
	 * 数据接收线程
	 */
	private class ReceiveThread extends Thread {
		public ReceiveThread() {
		}

		@Override
		public void run() {
			try {
				if (null == connection || null == inEndpoint) {
					notifyStatus("传输内容：失败");
					return;
				}
				// Builds 120 '0' characters, which are compared with each hit's trailing value.
				String temp = "";
				for (int i = 0; i < 60; i++) {
					temp = temp + "00";
				}
				notifyStatus("传输内容：准备");
				// The flags are reset here, so a thread started after a stop clears the values the
				// stop left behind.
				paused = false;
				stopRequested = false;
				closing = false;
				int inMax = 32;
				if (null != inEndpoint) {
					inMax = inEndpoint.getMaxPacketSize();
				}
				notifyStatus("传输内容：准备" + inMax);

				if (listener != null) {
					listener.handleCommandWithTarget(206,"","",device);
				}

				// tempBufer holds up to three leftover bytes plus one new packet, which is why it
				// is twice the packet size.
				byte[] currPack = new byte[inMax]; // 缓冲区大小设置为inEndpoint的最大包大小,接收包的数据大小
				//缓冲区大小
				byte[] tempBufer = new byte[inMax * 2]; // 缓冲区数据  扩展为两倍
				byte[] finalBufer = new byte[inMax * 2]; // 缓冲区数据
				int cacheSize = 0;
				int emptyReadCount = 0;
				while (false == stopRequested) {
					if (!paused) {
						if (null != inEndpoint) {// 确保inEndpoint不为空
							Arrays.fill(currPack, (byte) 0x00);
							// Each read waits at most 10 ms and is followed by a 10 ms sleep. That
							// sleep is where an interrupt stops the thread.
							int len = connection.bulkTransfer(inEndpoint,
									currPack, currPack.length, 10); // 同步传输，读取数据，以毫秒为单位timeoutInMs
							Thread.sleep(10);// 毫秒
							if (len > 0) {
								Arrays.fill(tempBufer, cacheSize, tempBufer.length, (byte) 0x00);
								System.arraycopy(currPack, 0, tempBufer, cacheSize, len);
								cacheSize = cacheSize + len;
								int tempLength;
								// 只处理完整的4字节包,余下的字节留到下一次
								if (cacheSize >= 4) {
									Arrays.fill(finalBufer, (byte) 0x00);
									// Only whole 4-byte groups are processed. For example, 3
									// leftover bytes plus 6 new ones make 9: 8 are copied out and
									// 1 moves to the front for the next round.
									tempLength = (cacheSize / 4) * 4;
									System.arraycopy(tempBufer, 0, finalBufer, 0, tempLength);
									cacheSize = cacheSize - tempLength;
									if (cacheSize > 0) {
										System.arraycopy(tempBufer, tempLength, tempBufer, 0, cacheSize);
									} else {
										cacheSize = 0;
									}

									if (len > 0) {
										String tempPack = "";
										// finalBufer is zero-padded past tempLength, so the hex
										// string ends in zero chunks.
										final String cmd_result = bytesToHex(finalBufer);

										// 每个包是8个十六进制字符
										final String[] packs = new String[tempLength / 4];
										int validCount = 0;

										for (int i = 0; i < packs.length; i++) {
											// The string is sliced into 8-character packs, and the
											// first all-zero pack ends the scan, so only the
											// leading non-zero packs are counted.
											if (cmd_result.length() >= (i + 1) * 8) {
												tempPack = cmd_result.substring(i * 8, (i + 1) * 8);
												if (tempPack.length() > 0 && !tempPack.equals("00000000")) {
													validCount = validCount + 1;
													packs[i] = tempPack;
												} else {
													break;
												}
											}
										}

										if (validCount > 0) {
											for (int i = 0; i < validCount; i++) {
												tempPack = packs[i];
												if (TextUtils.isEmpty(tempPack)) {
													logAndNotify("出现了一次不能识别的事件c:");
												} else {
													if (tempPack.startsWith("ff80") || tempPack.startsWith("ffe0")) {
														logAndNotify("出现了一次不能识别的事件c:");
													} else if (tempPack.startsWith("9992") || tempPack.startsWith("99a") ||
															tempPack.startsWith("9993") || tempPack.startsWith("9991")) {
														//过滤一下电子鼓的声音事件
														String type = tempPack.substring(0, 5);
														String sound = tempPack.substring(5, 7);
														String value = tempPack.substring(7);
														logAndNotify("类型:" + type + "音量" + sound);
														boolean needIgnoreSound = false;
														try {
															int ints = Integer.parseInt(sound, 16);
															// Hits with a volume of 0x0f or lower are skipped
															// without notifying the listener.
															if (ints <= 0xf) {
																needIgnoreSound = true;
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
														if (needIgnoreSound) {
															logAndNotify("声音太小，屏蔽，类型:" + type + "音量" + sound);
															continue;
														}

														if (TextUtils.equals("00", sound)) {
															logAndNotify("出现了一次不能识别的事件a:");
														} else {
															long currTime = System.currentTimeMillis();
															// The first hit after startup gets a gap of 0.
															if (lastSoundTime == 0) {
																lastSoundTime = currTime;
															}
															long soundTiem = currTime - lastSoundTime;
															String mesStr = "收到信息 时差" + soundTiem + "鼓类型" + type + "音量" + sound;
															if (!TextUtils.equals(temp, value)) {
																mesStr = mesStr + "其他内容" + value.length() + "\n" + value;
															}
															logAndNotify("敲击了一次" + type + "==" + "sound" + sound);
															if(listener!=null){
																// Code 203 passes the type, the whole pack and the
																// volume to the listener.
																listener.handleCommandWithTarget(203,type,tempPack,sound);
															}
															lastSoundTime = currTime;
														}
													} else {
														logAndNotify("出现了一次不能识别的事件b:" + tempPack);
													}
												}
											}
										}
									} else {
										Log.e("TAG", "连接已断开6" + len);
									}
								}
							} else {
								// 连续读不到数据时每隔100次记录一次
								if (emptyReadCount > 100) {
									Log.e("TAG", "连接已断开6" + len);
									emptyReadCount = 0;
								}
								emptyReadCount++;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String msg = e.getMessage();
				Log.e("TAG", "Error in receive thread" + e.getMessage());
				if (listener != null) {
					// A listener error is reported only for an unplanned failure with a non-empty
					// message.
					if (!closing) {//主动关闭不算
						if (!TextUtils.isEmpty(msg)) {
							listener.handleCommand(-100, "", null);
						}
					}
				}
				// Reset to -1 so startListening refuses until the device is opened again.
				status = -1;
			} finally {
				Log.e("TAG", "连接已断开4");
			}
		}
	}

	private class ConnectionCheckThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				// The device counts as present if any attached device has the same vendor id. On
				// the first miss, this reports -100 and clears the flag, so the loop ends after
				// one more sleep without closing the connection itself.
				while (checkingConnection) {
					HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
					boolean needClose = true;
					// 查找当前设备是否仍然连接
					for (Map.Entry<String, UsbDevice> entry : deviceList.entrySet()) {
						UsbDevice device1 = entry.getValue();
						if (device == null) {
							continue;
						}
						final int vendorId = device1.getVendorId();
						if (device.getVendorId() == vendorId) {
							needClose = false;
							break;
						}
					}
					if (needClose) {
						checkingConnection = false;
						Log.e("TAG", "USB检查连接已断开 01");
						if (listener != null) {
							listener.handleCommand(-100, "USB 断开", null);
						}
					}
					// The interrupt from closeConnection wakes this sleep with an exception, which
					// ends the thread.
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("TAG", "USB检查连接已断开 00");
			}
		}
	}
}
