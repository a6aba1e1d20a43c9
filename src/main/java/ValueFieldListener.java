/**
 * Enter in value field k does what key k does.
 */
public class ValueFieldListener extends KeyButtonListener
{
public ValueFieldListener(UartUI ui, int k)
{
	super(ui, k);
}
}
