/*
 * Holds one frame's keyboard state as two sets of key codes, keys newly pressed and keys still
 * held, and answers whether any of several keys is in one of them. The game-key overloads turn
 * each key into a code through KeyMapping.keyFor before looking it up.
 */
package ca.brivanix.peng2;

import java.util.HashSet;
import java.util.Set;

public class KeyUpdate {

    Set<Integer> keysPressed;
    Set<Integer> keysHeld;

    public Set<Integer> getKeysPressed(){
        return keysPressed;
    }
    public Set<Integer> getKeysHeld(){
        return keysHeld;
    }

    KeyUpdate(){
        keysHeld = new HashSet<>();
        keysPressed = new HashSet<>();
    }

    /**
     * Copies both sets, so later changes to the caller's sets do not alter this snapshot.
     */
    KeyUpdate(Set<Integer> press, Set<Integer> held){
        this.keysPressed = new HashSet<>(press);
        this.keysHeld = new HashSet<>(held);
    }

    /**
     * Returns true at the first listed key found among the pressed keys; with no arguments it
     * returns false.
     */
    public boolean pressed(KeyMapping.GAMEKEYS...keys){
        for(KeyMapping.GAMEKEYS key: keys){
            int vk = KeyMapping.keyFor(key);
            if(keysPressed.contains(vk)){
                return true;
            }
        }
        return false;
    }
    public boolean pressed(int...keys){
        for(int key: keys){
            if(keysPressed.contains(key)){
                return true;
            }
        }
        return false;
    }

    public boolean held(KeyMapping.GAMEKEYS...args){
        for(KeyMapping.GAMEKEYS arg: args){
            int key = KeyMapping.keyFor(arg);
            if(keysHeld.contains(key)){
                return true;
            }
        }
        return false;
    }
}
