package app.webservice.response;

/**
 * Back-reference to the owning service. Not used any more: the JSONException path names the
 * method itself.
 */
class ProHomeSlefeLiteListErrorHolderA {

	final ProHomeSlefeLiteListService owner;

	ProHomeSlefeLiteListErrorHolderA(ProHomeSlefeLiteListService owner) {
        this.owner = owner;
	}

}
