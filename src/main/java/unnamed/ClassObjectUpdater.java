/*
 * Runnable that resolves the page's class without posting a message and hands it to the page's
 * owner.
 */
package unnamed;

final class ClassObjectUpdater implements Runnable { 
	private final RPGJavaSGPage1 theBase;
	
	ClassObjectUpdater(RPGJavaSGPage1 myBase) {
		this.theBase = myBase;
	}
	public void run() {
		RPGJavaSG base = theBase.getBase();
		base.setClassObject(theBase.getClassObject(false) );
	}
}
