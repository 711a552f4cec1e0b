/*
 * Holds a final back-reference to an AgentRegistrationRequest, set once at construction.
 */
package app.webservice.response;

class BaseServiceHolderA {

	final AgentRegistrationRequest owner;

	BaseServiceHolderA(AgentRegistrationRequest owner) {
		this.owner = owner;	
	}

}
