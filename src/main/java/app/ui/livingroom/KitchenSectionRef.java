package app.ui.livingroom;

/**
 * 
 * Holds a reference to the owning section.
 */
class KitchenSectionRef
{
	/*Owning KitchenSection*/
	final KitchenSection owner;

	KitchenSectionRef( KitchenSection accthreePayment )
	{
		owner = accthreePayment;
	}
}
