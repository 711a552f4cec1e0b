package app.webservice.response;

/**
 * Back-reference to the owning service.
 */
class ProHomeSlefeLiteListErrorHolderA {

	final ProHomeSlefeLiteListService owner;

	ProHomeSlefeLiteListErrorHolderA(ProHomeSlefeLiteListService owner) {
        this.owner = owner;
	}

}
