/*
 * Keeps one fixed reference to the AgentRegistrationRequest passed to its constructor.
 */
package app.webservice.response;

class BaseServiceHolderB {

	final AgentRegistrationRequest owner;


    BaseServiceHolderB(AgentRegistrationRequest owner) {
		this.owner = owner;	
	}
}
