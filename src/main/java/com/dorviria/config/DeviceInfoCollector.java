/*
 * Gathers device details into a SystemInfo. collect calls the static getters, nests the CPU name
 * and frequencies, RAM and ROM sizes, SD size and Wi-Fi MAC into a JSON hardware string, and
 * stores the SIM country and number and the OS version beside it. The getters read /proc files,
 * the cpufreq files through a child cat process, StatFs, TelephonyManager and WifiManager, and
 * several fall back to "NA". collect fills one static SystemInfo, so each call overwrites and
 * returns the same object.
 */
package com.dorviria.config;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.dorviria.model.SystemInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息收集类
 *
 */
public class DeviceInfoCollector {

	/**
	 * Shared by every collect call. A result held from an earlier call changes when collect runs
	 * again.
	 */
	private static SystemInfo info = new SystemInfo();

	public static SystemInfo collect(Context cxt) {

		try {
			// Builds
			// {"cpu":{name,minfreq,maxfreq},"memory_space":{ram_space,rom_space},"sd_space":…,"mac_address":…}.
			JSONObject hardware_info = new JSONObject();
			
			JSONObject cpu = new JSONObject();
			cpu.put("cpu_name", getCpuName());
			cpu.put("cpu_minfreq", getCpuMinFreq());
			cpu.put("cpu_maxfreq", getCpuMaxFreq());

			hardware_info.put("cpu", cpu);
			JSONObject memory_info = new JSONObject();

			memory_info.put("ram_space", getRamSpace());
			memory_info.put("rom_space", getRomSpace());
			hardware_info.put("memory_space", memory_info);
			
			hardware_info.put("sd_space", getSdSpace());
			hardware_info.put("mac_address", getMacAddress(cxt));

			// If a JSON put throws, these setters are skipped and the shared info keeps the values
			// it had before.
			info.setCellnum(getSimInfo(cxt));
			info.setOsVer(getOsVersion());
			info.setHardware(hardware_info.toString());
			info.setOther("");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	/*
	 * Get cpu max frequency
	 */
	public static String getCpuMaxFreq() {
		String result = "";
		InputStream p;
		try {
			// Runs cat as a child process and joins its output read in 24-byte chunks. trim drops
			// the trailing newline.
			String[] strs = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			p = new ProcessBuilder(strs).start().getInputStream();
			byte[] c = new byte[24];
			int n;
			while ((n = p.read(c)) != -1) {
				result = result + new String(c, 0, n);
			}
			p.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A failure to start the process or to read its output gives "NA".
			result = "NA";
		}
		return result.trim();

	}

	/*
	 * Get cpu min frequency
	 */

	public static String getCpuMinFreq() {
		String result = "";
		InputStream p;
		try {
			// Same process-and-read approach as the max frequency, using the min file.
			String[] strs = { "/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
			p = new ProcessBuilder(strs).start().getInputStream();
			byte[] c = new byte[24];
			int n;
			while ((n = p.read(c)) != -1) {
				result = result + new String(c, 0, n);
			}
			p.close();
		} catch (IOException e) {
			e.printStackTrace();
			result = "NA";
		}
		return result.trim();
	}

	/*
	 * Get network country and phone number
	 */
	public static String getSimInfo(Context cxt) {
		String sim_country = "";
		String sim_imsi = "";
		// Any exception, such as no telephony service, leaves both parts empty, so the result is
		// "_".
		try {
			TelephonyManager tm;
			tm = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			sim_country = tm.getNetworkCountryIso();
			sim_imsi = tm.getLine1Number();
		} catch (Exception e) {
		}

		return sim_country + "_" + sim_imsi;
	}

	/*
	 * Get CPU name
	 */
	public static String getCpuName() {
		String path = "/proc/cpuinfo";
		String line = "";
		String[] arrayOfString;
		String result = "NA";
		FileReader fr;
		BufferedReader localBufferedReader;
		try {
			fr = new FileReader(path);
			localBufferedReader = new BufferedReader(fr);
			// Uses only the first line of /proc/cpuinfo and keeps the text after its first colon
			// and spaces. "model name : X" gives "X".
			line = localBufferedReader.readLine();
			arrayOfString = line.split(":\\s+", 2);
			localBufferedReader.close();
			result = arrayOfString[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	/*
	 * Get mac address
	 */
	public static String getMacAddress(Context cxt) {
		String macAdress;
		String result = "NA";
		WifiManager wifiManager = (WifiManager) cxt
				.getSystemService(Context.WIFI_SERVICE);
		// The MAC comes from the current Wi-Fi connection info. A null address leaves "NA".
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo.getMacAddress() != null) {
			macAdress = wifiInfo.getMacAddress();
			result = macAdress;
		}
		return result;

	}

	/*
	 * Get ram space
	 */
	public static String getRamSpace() {
		String result = "NA";
		String path = "/proc/meminfo";
		String line = "";
		BufferedReader localBufferedReader = null;
		try {
			// Only the first line is needed, so the buffer is sized at just 8 chars.
			localBufferedReader = new BufferedReader(new FileReader(path), 8);
			line = localBufferedReader.readLine();
			if (line != null) {
				result = line;
			}
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

		}
		// Takes the number between the colon and the first 'k'. "MemTotal: 2048000 kB" gives
		// 2048000 / 1024 = "2000MB".
		String kilobytes = result.substring(result.indexOf(':') + 1, result.indexOf('k')).trim();
		return Long.valueOf(kilobytes) / 1024 + "MB";
	}

	/*
	 * Get rom space
	 */
	public static String getRomSpace() {

		File path = Environment.getDataDirectory();
		StatFs mysd = new StatFs(path.getPath());

		// Total size of the data partition as blocks times block size, reduced to whole MB by
		// integer division. 1000000 blocks of 4096 bytes give 3906MB, with the remainder dropped.
		long blockSize = mysd.getBlockSize();
		long totalBlocks = mysd.getBlockCount();
		return (totalBlocks * blockSize) / (1024 * 1024) + "MB";
	}

	/*
	 * Get sd space
	 */
	public static String getSdSpace() {
		String data_total = "NA";
		// External storage is measured only when it is mounted read-write. Otherwise the result
		// stays "NA".
		boolean exst = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (exst) {
			File path = Environment.getExternalStorageDirectory();
			StatFs mysd = new StatFs(path.getPath());
			long blockSize = mysd.getBlockSize();

			long totalBlocks = mysd.getBlockCount();

			data_total = String.valueOf((totalBlocks * blockSize) / (1024 * 1024)) + "MB";

		}
		return data_total;
	}

	/*
	 * Get os version
	 */
	public static String getOsVersion() {
		// Release name, then the SDK level string, for example "4.4/19".
		String os = Build.VERSION.RELEASE + "/" + Build.VERSION.SDK;
		return os;
	}

}
