// Stand-in for the game engine's INI files, on ini4j.
package com.fendano.core.config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ini4j.Ini;

public class INIFile {
	private Ini ini = new Ini();

	public INIFile(File file) {
		try {
			ini = new Ini(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String get(String section, String key, String def) {
		String value = ini.get(section, key);
		return value == null ? def : value;
	}

	/** The section names in file order. */
	public List<String> sections() {
		return new ArrayList<String>(ini.keySet());
	}
}
