/*
 * Binds each game action to an AWT key code in a map built once when the class loads. Callers look
 * up keys through keyFor, which returns -1 for any action with no binding.
 */
package ca.brivanix.peng2;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
	public enum GAMEKEYS{
		KEY_SHOOT ,
		KEY_JUMP ,
		KEY_DASH ,
		KEY_MENU ,
		KEY_LEFT,
		KEY_UP,
		KEY_RIGHT,
		KEY_ESC,
		KEY_END,
		KEY_N,
		KEY_E,
		KEY_DOWN,
	};

	private static Map<GAMEKEYS, Integer> keymap = initMap();

	public static HashMap<GAMEKEYS, Integer> initMap() {
		HashMap<GAMEKEYS, Integer> map = new HashMap<>();
		map.put(GAMEKEYS.KEY_SHOOT, KeyEvent.VK_D);
		map.put(GAMEKEYS.KEY_JUMP, KeyEvent.VK_SPACE);
		map.put(GAMEKEYS.KEY_DASH, KeyEvent.VK_SHIFT);
		map.put(GAMEKEYS.KEY_MENU, KeyEvent.VK_Q);
		map.put(GAMEKEYS.KEY_LEFT, KeyEvent.VK_LEFT);
		map.put(GAMEKEYS.KEY_UP, KeyEvent.VK_UP);
		map.put(GAMEKEYS.KEY_RIGHT, KeyEvent.VK_RIGHT);
		map.put(GAMEKEYS.KEY_DOWN, KeyEvent.VK_DOWN);
		// This second put replaces the Q binding, so KEY_MENU resolves to VK_ESCAPE.
		map.put(GAMEKEYS.KEY_MENU, KeyEvent.VK_ESCAPE); 	//27
		map.put(GAMEKEYS.KEY_END, KeyEvent.VK_END);
		map.put(GAMEKEYS.KEY_E,KeyEvent.VK_E);
		map.put(GAMEKEYS.KEY_N,KeyEvent.VK_N);
		return map;
	}

	
	/**
	 * KEY_ESC and any other unmapped action give -1.
	 */
	public static int keyFor(GAMEKEYS key){
		int rv = -1;
		if(keymap.containsKey(key)){
			rv = keymap.get(key);
		}
		return rv;
	}

}
