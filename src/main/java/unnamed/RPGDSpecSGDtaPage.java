/*
 * Data structure page variant that changes only the generated spec line.
 */
package unnamed;

public class RPGDSpecSGDtaPage extends RPGDSpecSGDSPage
{
  public RPGDSpecSGDtaPage(RPGDSpecSG base, int specType)
  {
    super(base, specType);
  }

  protected String getSpec()
  {
    return LINE_DSPEC_DTA;
  }
}
