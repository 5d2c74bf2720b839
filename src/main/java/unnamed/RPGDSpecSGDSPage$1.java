package unnamed;

/**
 * Repeats the spin handling for the stored value, then clears the processing flag last.
 */
final class RPGDSpecSGDSPage$1 implements Runnable
{
    private final RPGDSpecSGDSPage page;
    
    RPGDSpecSGDSPage$1(final RPGDSpecSGDSPage page) {
        this.page = page;
    }
    
    @Override
    public void run() {
        RPGDSpecSGDSPage.adjustPages(this.page, RPGDSpecSGDSPage.getValue(this.page));
        this.page.base.enableNext(RPGDSpecSGDSPage.getValue(this.page) > 0);
        this.page.base.clearInfoAreaText();
        this.page.base.repaint();
        RPGDSpecSGDSPage.setProcessing(this.page, false);
        System.out.println("Processing end: " + RPGDSpecSGDSPage.getValue(this.page));
    }
}
