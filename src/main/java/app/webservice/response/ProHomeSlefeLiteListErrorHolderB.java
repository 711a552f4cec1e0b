package app.webservice.response;

/**
 * Back-reference to the owning service.
 */
class ProHomeSlefeLiteListErrorHolderB {

	final ProHomeSlefeLiteListService owner;

	ProHomeSlefeLiteListErrorHolderB(ProHomeSlefeLiteListService owner) {
        this.owner = owner;
	}

}
