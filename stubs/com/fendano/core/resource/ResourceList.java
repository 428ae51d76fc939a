// Stand-in for the game engine's resource lists: loads a resource once by name and hands it out.
package com.fendano.core.resource;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ResourceList<T> {
	private final Map<String, T> items = new HashMap<String, T>();
	private final Function<String, T> loader;

	public ResourceList(Function<String, T> loader) {
		this.loader = loader;
	}

	public T load(String name) {
		return items.computeIfAbsent(name, loader);
	}

	public T get(String name) {
		return items.get(name);
	}
}
