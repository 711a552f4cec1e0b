package app.webservice.response;

/**
 * Back-reference to the owning service. Not used any more: the general exception path names the
 * method itself.
 */
class ProHomeSlefeLiteListErrorHolderB {

	final ProHomeSlefeLiteListService owner;

	ProHomeSlefeLiteListErrorHolderB(ProHomeSlefeLiteListService owner) {
        this.owner = owner;
	}

}
