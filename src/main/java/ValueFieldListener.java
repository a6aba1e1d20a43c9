/**
 * Enter in a value field does what the key button at the same index does.
 */
public class ValueFieldListener extends KeyButtonListener
{
public ValueFieldListener(UartUI ui, int index)
{
	// Adds nothing, so Enter sends exactly what clicking key index sends.
	super(ui, index);
}
}
