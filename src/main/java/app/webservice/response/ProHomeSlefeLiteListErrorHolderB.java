package app.webservice.response;

/**
 * Back-reference to the owning service, used on the general exception path.
 */
class ProHomeSlefeLiteListErrorHolderB {

	final ProHomeSlefeLiteListService owner;

	ProHomeSlefeLiteListErrorHolderB(ProHomeSlefeLiteListService owner) {
        this.owner = owner;
	}

}
