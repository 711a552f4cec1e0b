package app.webservice.response;

/**
 * Back-reference to the owning service, used on the JSONException path.
 */
class ProHomeSlefeLiteListErrorHolderA {

	final ProHomeSlefeLiteListService owner;

	ProHomeSlefeLiteListErrorHolderA(ProHomeSlefeLiteListService owner) {
        this.owner = owner;
	}

}
