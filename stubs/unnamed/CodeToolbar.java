/*
 * Stand-in for the editor's toolbar plug-in base class: CustomToolbar extends it and uses none of
 * its members, so it only carries the editor interface it inherits.
 */
package unnamed;

public class CodeToolbar extends LpexCommand
{
}
