/*
 * Holds one row's number, product, apar and installed flag as public fields.
 */
package unnamed;

public class PTFItem {
	public String number;
	public String product;
	public String apar;
	public boolean installed;
	
	public PTFItem(String number, String product, String apar, boolean installed) {
		this.number = number;
		this.product = product;
		this.apar = apar;
		this.installed = installed;
	}
}
