package app.ui.livingroom;

/**
 * 
 * Holds a reference to the owning section.
 */
class KitchenSectionRef
{
	/*Owning KitchenSection*/
	final KitchenSection owner;

	/**
	 * In KitchenSection's error logging, only this object's class is used.
	 */
	KitchenSectionRef( KitchenSection accthreePayment )
	{
		owner = accthreePayment;
	}
}
