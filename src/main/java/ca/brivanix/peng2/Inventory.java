/*
 * Holds one shared static list of items, each with a name, an amt value, a description and an
 * optional battle action. getItems hands out that same list to every caller. getAction gives each
 * use its own copy of an item's action. It does this by serializing the template to a Base64
 * string and reading it straight back, so changes to the returned action do not reach the stored
 * one.
 */
package ca.brivanix.peng2;

import ca.brivanix.peng2.attack.BattleAction;
import ca.brivanix.peng2.attack.RemoveStatus;
import ca.brivanix.peng2.attack.players.Revive;
import ca.brivanix.peng2.attack.players.SingleHeal;
import ca.brivanix.peng2.attack.players.SingleReMagic;
import ca.brivanix.peng2.attack.players.SingleSuperHeal;
import ca.brivanix.peng2.status.Germ;
import ca.brivanix.peng2.status.Panic;
import ca.brivanix.peng2.status.SoreThroat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class Inventory {
	/**
	 * This list is static and filled once when the class loads, so every Inventory instance shares
	 * the same Item objects and their amt values.
	 */
	public static ArrayList<Item> items = new ArrayList<>();
	
	static {
		items.add(new Item("Drink", 3, new SingleHeal("Drink", 500), "It's refreshing"));
		items.add(new Item("Large Drink", 68, new SingleHeal("Large Drink", 2000), "It's really refreshing"));
		items.add(new Item("Fat Drink", 11, new SingleHeal("Fat Drink", 6000), "Wow that's good"));
		items.add(new Item("UltiDrink", 4, new SingleHeal("UltiDrink", 999999), "Refresh the world!"));

		items.add(new Item("Liquid", 13, new SingleReMagic("Liquid", 50), "It's magical"));
		items.add(new Item("Large Liquid", 40, new SingleReMagic("Large Liquid", 150), "Restores a medium amount of magic\nto the selected target"));
		items.add(new Item("Fat Liquid", 14, new SingleReMagic("Fat Liquid", 400), "Wow that's magical"));
		items.add(new Item("UltiLiquid", 2, new SingleReMagic("UltiLiquid", 9999), "Do not drink"));
		items.add(new Item("DrinkLiquid", 1, new SingleSuperHeal("DrinkLiquid", 999999, 9999), "Don't forget to drink you liquid"));
		
		items.add(new Item("Necromatter", 13, new Revive(0.5), "Legend tells of an ancient necromancer named Shplitz,\n"
																+ "who boiled all of his skeleton minions into a fine paste.\n"
																+ "This paste has since then been used in small amounts to revive the dead,\n"
																+ "no one has heard word from that necromancer since..."));
		
		items.add(new Item("Cough Drop", 20, new RemoveStatus("Cough Drop", SoreThroat.class), "For problems"));
		items.add(new Item("Eye Solution", 20, new SingleHeal("Eye Solution", 0), "For dry, itchy eyes"));		
		items.add(new Item("Stuffed Animal", 20, new RemoveStatus("Stuffed Animal", Panic.class), "Great waves of nostalgia"));

		items.add(new Item("Tea", 20, new RemoveStatus("Tea", Germ.class), "For when you're feeling ill"));
		// This item's action is null. Serializing null writes a null reference and reading it back
		// yields null, so getAction returns null.
		items.add(new Item("Punch In A Bottle", 99, null, "Hawaiian Flavoured"));
	}
	
	public List<Item> getItems() { return items; }
	
	public static class Item {
		public String name;
		public int amt;
		public BattleAction act;
		String desc;
		Item(String n,int a,BattleAction b, String d){
			this.name = n;
			this.amt = a;
			this.act = b;
			this.desc = d;
		}
		/**
		 * Everything reachable from act must be serializable. Otherwise writeObject throws an
		 * IOException, which is printed here, and null is returned.
		 */
		public BattleAction getAction() {
			try
			{
				return (BattleAction) fromString(toString(act));
			}
			catch (IOException | ClassNotFoundException e)
			{
				e.printStackTrace();
				return null;
			}
		}
		private static Object fromString( String s ) throws IOException ,
                                                    ClassNotFoundException {
// The MIME decoder skips the line breaks that the MIME encoder inserts every 76 characters, so the
// round trip restores the exact bytes.
byte [] data = Base64.getMimeDecoder().decode( s );
ObjectInputStream ois = new ObjectInputStream( 
                                new ByteArrayInputStream(  data ) );
Object o  = ois.readObject();
ois.close();
return o;
}

/**
 * Taking a Serializable parameter means BattleAction must be a Serializable type for getAction to
 * compile.
 */
private static String toString( Serializable o ) throws IOException {
ByteArrayOutputStream baos = new ByteArrayOutputStream();
ObjectOutputStream oos = new ObjectOutputStream( baos );
oos.writeObject( o );
oos.close();
return Base64.getMimeEncoder().encodeToString( baos.toByteArray() ); 
}
	}
}
